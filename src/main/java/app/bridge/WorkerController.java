package app.bridge;

import com.solvavo.vm.Function;

// One side of a worker, as WorkerLibrary calls it: the WorkerInstance the app's JS made, or, inside the
// worker's script, the WorkerThread that runs it. A message posted on one side fires the message listeners
// of the other side with the message as their argument.
public interface WorkerController {
    // The event that messages fire: the one name addEventListener takes in full (WorkerLibrary); the other
    // names it takes end in the suffix of the error events.
    String MESSAGE_EVENT = StringDecoder.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a312), (char) (Mix64Random.nextInt() ^ 0x4ef71d22), (char) (Mix64Random.nextInt() ^ 0x4ef71d91));

    void postMessage(Object message);

    void addEventListener(String event, Function listener);

    void removeEventListener(String event, Function listener);

    void importScripts(Object[] args);

    void terminate();
}
