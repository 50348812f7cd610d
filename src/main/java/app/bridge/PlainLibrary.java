package app.bridge;

import com.solvavo.libintf.JSLibrary;

// A library of the larger program that TextConstants hands some "application" functions to. Nothing in this
// tree tells what they do, so it answers each call with no value.
public class PlainLibrary extends JSLibrary {
}
