package io.mpos.paybutton.di

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import io.mpos.paybutton.di.component.DaggerPaybuttonComponent
import io.mpos.paybutton.di.component.PaybuttonComponent
import io.mpos.paybutton.di.modules.PaybuttonDeviceInformationModule
import io.mpos.paybutton.di.modules.PaybuttonEventDispatcherModule
import io.mpos.paybutton.di.modules.PaybuttonModule

/**
 * Holds the application component; it is built once, from the application context, when the app
 * process starts (see [PaybuttonInitProvider]).
 */
object DependencyProvider {
    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: PaybuttonComponent
        /**
         * Only init assigns it.
         */
        private set

    internal fun init(context: Context) {
        // The application context keeps the component from holding an activity; the given context
        // is the fallback when there is none.
        val applicationContext = context.applicationContext ?: context
        // Each call builds a new component and replaces the previous one.
        appComponent = DaggerPaybuttonComponent.builder()
            .context(applicationContext)
            .paybuttonModule(PaybuttonModule(applicationContext))
            .eventDispatcherModule(PaybuttonEventDispatcherModule())
            .deviceInformationModule(PaybuttonDeviceInformationModule(applicationContext))
            .build()
    }
}

/**
 * Declared in the library manifest, so the system creates it before `Application.onCreate`; it
 * only hands the context to [DependencyProvider] and serves no data.
 */
class PaybuttonInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The system sets context before onCreate; requireNotNull throws if it is not set.
        DependencyProvider.init(requireNotNull(context))
        // true reports that the provider loaded.
        return true
    }

    /**
     * The data methods do nothing: no rows, no type, nothing inserted, deleted or updated.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
