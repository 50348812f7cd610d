package app.bridge;

// The controller MapCameraCallback is made for. Nothing in the tree uses a member of it or tells what it
// does, so it has none.
public class MapCameraController {
}
