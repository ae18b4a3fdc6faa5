/*
 * Reacts to Firebase instance-id token refreshes by logging the new token and sending it through
 * the notification registration query.
 */
package com.fenneza.hdwallpapersbycategory

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.fenneza.appcore.notifications.NotificationRegisterDefinition
import com.obsavo.android.network.experimental.builder.OperationBuilderImpl

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {

    private val TAG = "MyFirebaseIIDService"

    override fun onTokenRefresh() {
        // Get updated InstanceID token.
        val refreshedToken = FirebaseInstanceId.getInstance().token
        // The !! throws if the token is still null, so the registration below runs only with a
        // non-null token.
        Log.d(TAG, "Refreshed token: ${refreshedToken!!}")
        OperationBuilderImpl().justQuery(NotificationRegisterDefinition.definition).build().execute(refreshedToken)
    }
}
