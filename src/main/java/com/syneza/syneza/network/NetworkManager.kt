package com.syneza.syneza.network

import android.content.Context
import android.os.Handler
import network.tasks.ActionRunnable
import network.tasks.NetworkRequestTask
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the app's network requests off the main thread and hands each finished request to the
 * listeners of its tag on the main thread.
 *
 * Requests given to enqueue run one at a time, in order, and wait while the queue is halted (the
 * token renewal halts it). Requests given to dispatch run at once, past a halted queue.
 */
class NetworkManager private constructor(context: Context) {

    companion object {
        @Volatile private var INSTANCE: NetworkManager? = null

        /**
         * This returns null until initialise has been called.
         */
        fun getInstance() = synchronized(this) {
            INSTANCE
        }

        /**
         * Once an instance exists, later calls return it, and the new context is not used.
         */
        fun initialise(context: Context): NetworkManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: NetworkManager(context).also { INSTANCE = it }
            }
        }

        /**
         * Worker thread: runs the request, then posts its delivery to the main thread. A queued
         * request lets the next one start once it has run.
         */
        @JvmStatic
        fun executeRequest(request: NetworkRequest<*>, manager: NetworkManager) {
            request.response = try {
                request.runnable.run(manager, request.tag)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            manager.handler.post(NetworkRequestTask(request, manager, 1))

            val wasQueued = synchronized(manager) {
                (manager.running === request).also { if (it) manager.running = null }
            }
            if (wasQueued) {
                processPending(manager)
            }
        }

        /**
         * Main thread: keeps the request as the latest of its tag and calls every listener of
         * that tag.
         */
        @JvmStatic
        fun deliverRequest(request: NetworkRequest<*>, manager: NetworkManager) {
            manager.latest[request.tag] = request
            manager.listeners[request.tag]?.toList()?.forEach { it.onComplete(request) }
        }

        /**
         * Starts the next queued request, unless the queue is halted or a request is running.
         */
        @JvmStatic
        fun processPending(manager: NetworkManager) {
            val next = synchronized(manager) {
                if (manager.haltQueue || manager.running != null) null
                else manager.pending.poll()?.also { manager.running = it }
            }
            if (next != null) {
                manager.queueExecutor.execute(NetworkRequestTask(next, manager, 0))
            }
        }
    }

    abstract class NetworkRunnable {
        abstract fun run(networkManager: NetworkManager, id: String): Any?
    }

    abstract class NetworkRequestListener {
        abstract fun onComplete(request: NetworkRequest<*>)
    }

    class NetworkRequest<T : NetworkRunnable>(val tag: String, val runnable: T) {
        // Set on the worker thread from what the runnable returned, before delivery.
        @Volatile var response: Any? = null
    }

    private val handler = Handler(context.mainLooper)
    private val queueExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val dispatchExecutor: ExecutorService = Executors.newCachedThreadPool()

    private val pending = ArrayDeque<NetworkRequest<*>>()
    private var running: NetworkRequest<*>? = null
    private var haltQueue = false

    // Main thread only.
    private val listeners = HashMap<String, MutableList<NetworkRequestListener>>()
    private val latest = HashMap<String, NetworkRequest<*>>()

    fun enqueue(request: NetworkRequest<*>) {
        synchronized(this) { pending.add(request) }
        processPending(this)
    }

    fun dispatch(request: NetworkRequest<*>) {
        dispatchExecutor.execute(NetworkRequestTask(request, this, 0))
    }

    fun setHaltQueue(halt: Boolean) {
        synchronized(this) { haltQueue = halt }
        if (!halt) {
            handler.post(ActionRunnable(this, 0))
        }
    }

    fun addListener(tags: Array<String>, listener: NetworkRequestListener) {
        for (tag in tags) {
            val list = listeners.getOrPut(tag) { mutableListOf() }
            if (!list.contains(listener)) list.add(listener)
        }
    }

    fun removeListener(tags: Array<String>, listener: NetworkRequestListener) {
        for (tag in tags) {
            listeners[tag]?.remove(listener)
        }
    }

    /**
     * The delivered request of this tag that no listener has finished yet, if any.
     */
    fun getLatest(tag: String): NetworkRequest<*>? = latest[tag]

    /**
     * A listener is done with the request: it is no longer the latest of its tag.
     */
    fun finish(request: NetworkRequest<*>) {
        if (latest[request.tag] === request) {
            latest.remove(request.tag)
        }
    }
}
