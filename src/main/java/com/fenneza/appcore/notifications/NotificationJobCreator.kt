/*
 * Maps the job library's tag to a new NotificationJob; any other tag returns null, so this creator
 * does not handle it.
 */
package com.fenneza.appcore.notifications

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class NotificationJobCreator : JobCreator {
    override fun create(tag: String): Job? {
        return when(tag){
            NotificationJob.TAG -> NotificationJob()
            else -> null
        }
    }
}
