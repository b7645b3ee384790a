/*
 * Stand-in for Firebase Realtime Database, which no registry here serves: a small working
 * replacement that reads the database's REST form, <address><path>.json, once per listener.
 * The address is the system property firebase.database.url (https:, http: or file:).
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.net.URL
import kotlin.concurrent.thread

class FirebaseDatabase private constructor(private val address: String?) {

    fun getReference(path: String) = DatabaseReference(address, path)

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseDatabase(System.getProperty("firebase.database.url"))
    }
}

class DatabaseReference internal constructor(private val address: String?, private val path: String) {

    /** Reads off the main thread, then answers on it. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        val main = Handler(Looper.getMainLooper())
        thread {
            val location = address?.trimEnd('/') + path + ".json"
            val result = try {
                if (address == null) DatabaseError("firebase.database.url is not set")
                else DataSnapshot(Gson().fromJson(URL(location).readText(), JsonElement::class.java))
            } catch (e: Exception) {
                DatabaseError("cannot read $location: $e")
            }
            main.post {
                if (result is DataSnapshot) listener.onDataChange(result) else listener.onCancelled(result as DatabaseError)
            }
        }
        return listener
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DataSnapshot internal constructor(private val json: JsonElement?) {

    fun <T> getValue(valueType: Class<T>): T? = Gson().fromJson(json, valueType)
}

class DatabaseError internal constructor(val message: String) {

    override fun toString() = "DatabaseError: $message"
}
