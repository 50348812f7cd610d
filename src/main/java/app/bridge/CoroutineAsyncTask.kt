/*
 * Gives coroutines the callback shape of AsyncTask. execute runs onPreExecute and onPostExecute on
 * the main dispatcher and runs doInBackground on the IO dispatcher in between. publishProgress
 * posts updates to the main dispatcher. publishProgress, cancel and isFinished all read the job
 * that execute stores, so execute is expected to be called first.
 */
package app.bridge

import com.solvavo.android.KonyApplication
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CoroutineAsyncTask<Params, Progress, Result> {

    private val tag: String = "CoroutineAsyncTask"
    /**
     * Each call to execute replaces this job, so cancel and isFinished only see the most recent
     * run.
     */
    private lateinit var job: Job

    open fun onPreExecute() {}

    abstract fun doInBackground(vararg params: Params): Result

    open fun onProgressUpdate(vararg values: Progress) {}

    open fun onPostExecute(result: Result?) {}

    open fun onCancelled() {}

    fun publishProgress(vararg progress: Progress) {
        CoroutineScope(Dispatchers.Main).launch {
            // The update is dropped if the task was cancelled before this coroutine reached the
            // main thread.
            if (!job.isCancelled) {
                onProgressUpdate(*progress)
            }
        }
    }

    fun execute(vararg params: Params) {
        job = CoroutineScope(Dispatchers.Main).launch {
            onPreExecute()
            // If the job is cancelled while doInBackground runs, withContext throws on resume, so
            // onPostExecute is skipped.
            val result = withContext(Dispatchers.IO) {
                doInBackground(*params)
            }
            onPostExecute(result)
        }
    }

    fun cancel() {
        try {
            if (::job.isInitialized) {
                job.cancel()
                // onCancelled runs at once on the caller's thread, even when the job had already
                // completed.
                onCancelled()
            } else {
                KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(2, tag, "lateinit property job has not been initialized")
            }
        } catch (e: CancellationException) {
            KonyApplication.getKonyLoggerInstance()
                .ь044C044C044C044Cь044Cь(2, tag, e.message)
        } catch (e: IllegalStateException) {
            KonyApplication.getKonyLoggerInstance()
                .ь044C044C044C044Cь044Cь(2, tag, e.message)
        }
    }

    fun isFinished(): Boolean {
        return if (::job.isInitialized) {
            job.isCompleted
        } else {
            KonyApplication.getKonyLoggerInstance()
                .ь044C044C044C044Cь044Cь(2, tag, "lateinit property job has not been initialized")
            // A task that never started counts as finished.
            true
        }
    }
}
