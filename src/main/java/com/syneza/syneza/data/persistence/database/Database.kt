/*
 * Runs Room database work on one background thread and delivers the results on the main thread.
 * initialise creates the single instance, and getInstance returns it. Callers enqueue a
 * DatabaseRunnable with an optional DatabaseCallback. The thread takes requests from the queue in
 * order, runs each against the database and posts the result through a main-looper Handler.
 * Building the instance starts the thread at once.
 */
package com.syneza.syneza.data.persistence.database

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler

import androidx.room.Room

import java.util.concurrent.LinkedBlockingQueue

class Database( val context: Context ): Thread()
{
	companion object
	{
		@SuppressLint( "StaticFieldLeak" )
		@Volatile private var INSTANCE: Database? = null

		// Returns null until initialise has been called.
		fun getInstance(): Database?
		{
			synchronized( this )
			{
				return INSTANCE
			}
		}

		fun initialise( context: Context ): Database
		{
			return INSTANCE ?: synchronized( this )
			{
				Database( context ).also { INSTANCE = it }
			}
		}
	}

	abstract class DatabaseRunnable<T> { abstract fun run( database: SynezaDatabase ): T }
	abstract class DatabaseCallback<T> { abstract fun callback( result: T ) }

	/**
	 * A null callback means the work runs and its result is dropped.
	 */
	data class DatabaseRequest( val runnable: DatabaseRunnable<out Any?>, val callback: DatabaseCallback<Any?>? )

	private val database
		= Room.databaseBuilder( context, SynezaDatabase::class.java, "syneza-database" )
		.addMigrations( *DatabaseMigrations.Companion.getMigrations() )
		.build()

	private val handler = Handler( context.mainLooper )
	private val queue = LinkedBlockingQueue<DatabaseRequest>()

	fun enqueue( runnable: DatabaseRunnable<out Any?>, callback: DatabaseCallback<Any?> )
	{
		queue.add( DatabaseRequest( runnable, callback ) )
	}

	fun enqueue( request: DatabaseRequest )
	{
		queue.add( request )
	}

	/**
	 * This init block comes after the property initialisers, so the thread starts only once
	 * database, handler and queue are set.
	 */
	init
	{
		start()
	}

	/**
	 * Requests run one at a time in FIFO order; when the queue is empty, the thread sleeps 100 ms
	 * and polls again, and the loop never ends.
	 */
	override fun run()
	{
		@Suppress( "InfiniteLoopStatement" )
		while ( true )
		{
			val request = queue.poll()
			if ( request != null )
			{
				val result = request.runnable.run( database )

				if ( request.callback != null )
				{
					// Deliver the result on the main thread
					handler.post { request.callback!!.callback( result ) }
				}
			}
			else
			{
				try
				{
					sleep( 100 )
				}
				catch ( e: Exception )
				{
					e.printStackTrace()
				}
			}
		}
	}
}
