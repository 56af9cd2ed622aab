/*
 * Provides the analytics client, whose constructor starts a background session setup and whose
 * Initializer keeps one process-wide instance. The setup builds the session request and a one-time
 * sync work request, then sets sessionId, which marks the client as ready. After that it registers
 * the activity callbacks and sends session_start, plus first_open when the store reports it.
 * logEvent drops calls made before the client is ready. For later calls it merges the user
 * properties, the event params and the default params. It sends the event from a coroutine and
 * enqueues the sync work again unless a run with that id is still unfinished.
 */
package com.alvarel.caterpillar.analytics

import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.alvarel.caterpillar.analytics.client.main.IAnalytics
import com.alvarel.caterpillar.analytics.implementation.scheduled_reader.EventSyncWork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IAnalyticsImpl (
    private val application: Application,
    private val appKey: String,
    private val transformer: EventParamsMapper,
    private val repo: AnalyticsSender,
    networkRepository: EventRepositoryImpl,
    sharedPrefHelper: LocalPreferences,
    private val workerManager: WorkManager,
    alarmManager: AnalyticsBootstrap,
) : IAnalytics {
    /**
     * The init block and every eventSender launch on this scope, so the sends run off the caller's
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED) // Add network connectivity constraint
        .build()
    /**
     * Both bundles are nullable, and eventSender substitutes an empty Bundle for either one when
     * it is null.
     */
    private var userProperties: Bundle?= Bundle()
    private var defaultParams: Bundle?= Bundle()
    /**
     * This stays null until initSession assigns it. While it is null, logEvent skips enqueueing.
     */
    private var sessionWork : OneTimeWorkRequest?= null
    /**
     * Its initialization state is the readiness flag. It is assigned after sessionWork, so once it
     * is set, sessionWork is non-null.
     */
    private lateinit var sessionId : String

    private val sharedPrefHelper : SessionStore = sharedPrefHelper


    /**
     * Screen events go through logEvent. The callbacks are registered only after sessionId is set,
     * so they pass the readiness check.
     */
    private val activityCallbacks: ActivityScreenLogger =
        ActivityScreenLogger { key, bundle ->
            logEvent(key, bundle)
        }
    companion object {
        /**
         * Shared by every caller in the process. It is null until Initializer.initialize runs.
         */
        private var instance: IAnalytics? = null
        /**
         * Passed to getCreateSessionRequest as the permission to read the advertising id.
         */
        private var isEnable: Boolean = true
    }
    init {
        // The setup is asynchronous, so the constructor returns before the client is ready.
        scope.launch {
            initSession()
        }
    }
    override fun isInitialized(): Boolean = ::sessionId.isInitialized

    override fun defaultParameters(bundle: Bundle) {
        defaultParams = bundle
    }

    override fun logEvent(key: String, bundle: Bundle) {
        // Events logged before initSession assigns sessionId are lost rather than queued.
        if(!::sessionId.isInitialized){
            Log.e("HCMB_LOGGER", "Wait for SDK to initialize before sending events.")
            return
        }else{
            eventSender(key, bundle)
            // Schedule the sync job again unless a run is still pending
            val getStatus = workerManager.getWorkInfoById(SyncJobIds.uuid()).get()?.state
            if (getStatus == null || getStatus.isFinished){
                if (sessionWork != null){
                    // KEEP leaves any pending work under the same unique name in place instead of
                    // replacing it.
                    val work = workerManager.enqueueUniqueWork(SyncJobIds.uuid().toString(),
                        ExistingWorkPolicy.KEEP, sessionWork!!)
                    work.result
                }
            }
        }
    }

    override fun removeUserProperty(key: String) {
        userProperties?.remove(key)
    }

    override fun setUserId(value: String) {
        userProperties?.putString("app_uid", value)
    }

    override fun setUserProperty(key: String, value: String) {
        userProperties?.putString(key, value)
    }

    private fun eventSender(eventName: String, params: Bundle) {
        // The merge runs on the caller's thread, so it uses the property and default bundles as
        // they are at call time.
        val finalBundle =
            transformer.mergeParams(userProperties?: Bundle(), params, defaultParams?: Bundle())
        scope.launch {
            // sessionId is read inside the coroutine. Callers reach this only after it has been
            // assigned.
            val honeycombSignal = HoneycombSignal(eventName, sessionId, finalBundle)
            repo.send(appKey, honeycombSignal)
        }
    }
    internal suspend fun initSession(){
        val sessionRequest = getCreateSessionRequest(application.applicationContext, isEnable, sharedPrefHelper)
        val builder = Data.Builder()
            .putString("session_details", Gson().toJson(sessionRequest))
            .putString("app_id", appKey)
            .build()
        // It reuses the fixed SyncJobIds id, which logEvent also uses to look up the work's state.
        sessionWork = OneTimeWorkRequest.Builder(EventSyncWork::class.java)
            .setId(SyncJobIds.uuid())
            .setInputData(builder)
            .build()
        sessionId = sessionRequest.sessionId
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        val bundle = Bundle()
        bundle.putLong("at", System.currentTimeMillis())
        eventSender("session_start", bundle)
        // first_open is sent only when isActive() returns true, and clear() is called right after
        // it.
        if(sharedPrefHelper.isActive()){
            val sessionInstance =Bundle()
            sessionInstance.putLong("at", System.currentTimeMillis())
            eventSender("first_open", sessionInstance)
            sharedPrefHelper.clear()
        }
    }

    class Initializer{
        companion object {
            fun initialize(context: Application, appId:String){
                // Later calls return early and leave the first instance and its appId unchanged.
                if(instance != null) {
                    return
                }
                val paramBuilderFactory = ParamBuilder.ParamBuilderFactory.create()
                val eventStore = EventStoreImpl.EventStoreFactory.create(context)
                val dataLayerImpl = EventRepositoryImpl.getInstance()
                val sharedPrefHelper = LocalPreferences.LocalPreferencesFactory.create(context)
                val workManager = WorkManager.getInstance(context)
                val analyticsManager = AnalyticsBootstrap(context)
                instance = IAnalyticsImpl(context, appId, paramBuilderFactory, eventStore, dataLayerImpl, sharedPrefHelper, workManager, analyticsManager)

            }

            fun getInstance(): IAnalytics? = instance
        }
    }
}
