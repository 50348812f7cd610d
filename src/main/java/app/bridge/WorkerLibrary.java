/*
 * Exposes worker operations to scripts: execute() matches the incoming method name against a fixed
 * set and routes it to posting, listener registration and removal, termination or script import on
 * a WorkerController. currentWorker() picks the target, either a WorkerInstance passed as the
 * first argument or the WorkerThread the call runs on. Argument positions shift by one between
 * these two forms, because the instance form carries the worker in args[0]. createInstance()
 * builds a WorkerInstance after checking that its first argument is a String. Error code 3001
 * marks a missing argument and 3002 an argument of the wrong type.
 */
package app.bridge;

import com.solvavo.api.worker.WorkerThread;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class WorkerLibrary extends JSLibrary {
	@Override
	public String[] getMethods() {
		return null;
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public Object[] execute(String method, Object[] args) {
		// Only the last branch sets a value, so every other name, and any name that matches none
		// of the branches, returns null.
		Object[] result = null;

		/*
		 * Interned so the method names can be compared by identity
		 */
		method = method.intern();

		// Each branch compares the interned name by identity against a string from StringDecoder.
		if (method == StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfb), (char) (Mix64Random.nextInt() ^ 0x4ef71d67), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3))) {
			postMessageToWorker(args);
		} else if (method == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60b), (char) (RandomGenerator.nextInt() ^ 0x1311a357))) {
			addListener(args);
		} else if (method == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a381), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))) {
			removeListener(args);
		} else if (method == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dd3), (char) (RandomGenerator.nextInt() ^ 0x1311a356))
				|| method == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
			WorkerController workerController = currentWorker(args);
			// With no worker found, termination does nothing and raises no error.
			if (workerController != null) {
				workerController.terminate();
			}
		} else if (method == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a32c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8))) {
			WorkerController workerController = currentWorker(args);
			if (workerController != null) {
				// The whole args array is passed on, so in the instance form args[0] is still the
				// WorkerInstance itself.
				workerController.importScripts(args);
			}
		} else if (method == StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3cb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
			// This name yields true whatever the arguments are and whether or not a worker exists.
			result = new Object[] { true };
		}

		return result;
	}

	@Override
	public Object createInstance(Object[] args, long handle) {
		// An empty array fails here with 3001 before args[0] is read.
		if (args.length == 0) {
			throw new LuaError(3001, StringDecoder.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97de), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c698), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)),
					StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3dc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
		}

		if (!(args[0] instanceof String)) {
			throw new LuaError(3002, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71de8), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)),
					StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c627), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
		}

		// The WorkerInstance receives every argument, not just the first, along with the handle.
		return new WorkerInstance(args, handle);
	}

	private void postMessageToWorker(Object[] args) {
		Object message = null;
		WorkerController workerController = currentWorker(args);
		if (workerController != null) {
			// For example, (instance, msg) takes msg from args[1], while inside a worker thread a
			// call with (msg) takes it from args[0]; an array too short for its form leaves
			// message null.
			if (workerController instanceof WorkerInstance && args.length > 1) {
				message = args[1];
			} else if (workerController instanceof WorkerThread && args.length > 0) {
				message = args[0];
			}
			if (message == null) { /* passed nil is as good as no argument */
				throw new LuaError(3001, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c638), (char) (RandomGenerator.nextInt() ^ 0x1311a356)),
						StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0a), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)));
			} else if (!(message instanceof String) && !(message instanceof LuaTable)) { /* only strings and tables can be posted */
				throw new LuaError(3002, StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d00), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6de), (char) (RandomGenerator.nextInt() ^ 0x1311a356)),
						StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
			}
			// Only a String or a LuaTable gets this far, because null and every other type threw
			// above.
			workerController.postMessage(message);
		}
	}

	private void addListener(Object[] args) {
		Object listener = null;
		String eventName = null;
		WorkerController worker = currentWorker(args);
		if (worker != null) {
			// The instance form needs three arguments (worker, event name, listener) and the
			// thread form needs two; with fewer, both values stay null and the 3001 error follows.
			if (worker instanceof WorkerInstance && args.length > 2) {
				eventName = args[1].toString();
				listener = args[2];
			} else if (worker instanceof WorkerThread && args.length > 1) {
				eventName = args[0].toString();
				listener = args[1];
			}
			// A missing name or listener throws 3001 before the type and name checks below.
			if (eventName == null || listener == null) {
				throw new LuaError(3001, StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d75), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c8), (char) (RandomGenerator.nextInt() ^ 0x1311a350)),
						StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71db4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
			} else if (!(listener instanceof Function) || !(eventName instanceof String) || (!eventName.endsWith(StringDecoder.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9781), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9786), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)))
							&& !eventName.equals(StringDecoder.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a312), (char) (Mix64Random.nextInt() ^ 0x4ef71d22), (char) (Mix64Random.nextInt() ^ 0x4ef71d91))))) {
				throw new LuaError(3002, StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3fd), (char) (RandomGenerator.nextInt() ^ 0x1311a355)),
						StringDecoder.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c611), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
			}
			// The cast holds because any listener that is not a Function was rejected just above.
			worker.addEventListener(eventName, (Function) listener);
		}
	}

	/**
	 * Uses the same argument positions and the same checks as addListener, but compares against
	 * its own decoded suffix and exact name.
	 */
	private void removeListener(Object[] args) {
		String eventName = null;
		Object listener = null;
		WorkerController workerController = currentWorker(args);
		if (workerController != null) {
			if (workerController instanceof WorkerInstance && args.length > 2) {
				eventName = args[1].toString();
				listener = args[2];
			} else if (workerController instanceof WorkerThread && args.length > 1) {
				eventName = args[0].toString();
				listener = args[1];
			}
			if (eventName == null || listener == null) {
				throw new LuaError(3001, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d31), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)),
						StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71def), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
			} else if (!(listener instanceof Function) || !(eventName instanceof String) || (!eventName.endsWith(StringDecoder.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a362), (char) (Mix64Random.nextInt() ^ 0x4ef71db3), (char) (RandomGenerator.nextInt() ^ 0x1311a356)))
							&& !eventName.equals(StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d42), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))))) {
				throw new LuaError(3002, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d1c), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)),
						StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9787), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
			}
			// Reached only after the same null, Function and name checks that addListener applies.
			workerController.removeEventListener(eventName, (Function) listener);
		}
	}

	private WorkerController currentWorker(Object[] args) {
		// An explicit WorkerInstance argument takes precedence, so a call made from inside a
		// worker thread that passes an instance targets that instance and not the thread.
		if (args.length > 0 && args[0] instanceof WorkerInstance) {
			return ((WorkerInstance) args[0]);
		} else if (Thread.currentThread() instanceof WorkerThread) {
			return (WorkerThread) Thread.currentThread();
		} else {
			// Callers treat null as a silent no-op, so outside a worker thread and without an
			// instance argument nothing happens.
			return null;
		}
	}
}
