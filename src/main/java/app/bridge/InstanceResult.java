package app.bridge;

// The result type of LibraryInstance.getResult; nothing in this tree tells what it holds.
public class InstanceResult {
}
