/*
 * Reaches the PAX accessory class io.mpos.accessories.pax.PaxInfo only through reflection, so a
 * missing class gives false or a silent return instead of a crash. isCustomKeyboardLayoutRequired
 * asks PaxInfo once and caches the answer, with false as the fallback. attachKeyboardViews creates
 * a keyboard layout manager on first use and keeps it for later calls. It attaches the manager's
 * views to a root view, then, after the next global layout, applies the keyboard layout on the IO
 * dispatcher within the given lifecycle scope.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.lifecycle.LifecycleCoroutineScope

import io.mpos.logger.logError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaxKeyboardHelper(private val context: Context) {

    /**
     * Null means not yet checked. After the first call it holds the cached answer, including a
     * false caused by a failure, so a failed check is never retried.
     */
    private var customLayoutRequired: Boolean? = null

    /**
     * The manager is typed Any because its class is reached only by reflection. It is kept once
     * creation succeeds, even if attaching its views later fails.
     */
    private var keyboardManager: Any? = null

    fun isCustomKeyboardLayoutRequired(): Boolean {
        customLayoutRequired?.let { return it }

        return try {
            val paxInfoClass = Class.forName("io.mpos.accessories.pax.PaxInfo")
            val method = paxInfoClass.getMethod("requiresCustomKeyboardLayout")
            // The method is static, so the receiver is null. A non-Boolean or null result throws
            // here and lands in the generic catch.
            val result = method.invoke(null) as Boolean
            customLayoutRequired = result
            result
        } catch (_: ClassNotFoundException) {
            customLayoutRequired = false
            false
        } catch (e: Exception) {
            logError("PaxKeyboardLayoutHelper", "Failed to check custom keyboard layout requirement", e)
            customLayoutRequired = false
            false
        }
    }

    /**
     * Attach the PAX keyboard panel views to the given root view.
     */
    fun attachKeyboardViews(rootView: ViewGroup, lifecycleScope: LifecycleCoroutineScope) {
        // 1. Create the manager lazily via reflection
        if (keyboardManager == null) {
            try {
                val paxInfoClass = Class.forName("io.mpos.accessories.pax.PaxInfo")
                val factoryMethod = paxInfoClass.getMethod(
                    "createKeyboardLayoutManager",
                    android.content.Context::class.java
                )
                keyboardManager = factoryMethod.invoke(null, context)
            } catch (_: ClassNotFoundException) {
                return
            } catch (e: Exception) {
                logError("PaxKeyboardLayoutHelper", "Failed to create keyboard layout manager", e)
                return
            }
        }
        // This also returns when the factory itself returned null.
        val manager = keyboardManager ?: return

        // 2. Attach the keyboard panel views to the root layout
        try {
            val attachMethod = manager.javaClass.getMethod(
                "attachKeyboardViews",
                ViewGroup::class.java
            )
            attachMethod.invoke(manager, rootView)
        } catch (e: Exception) {
            logError("PaxKeyboardLayoutHelper", "Failed to attach keyboard views", e)
            return
        }

        // 3. After the next layout pass, stop listening and continue on the IO dispatcher
        lateinit var globalListener: ViewTreeObserver.OnGlobalLayoutListener
        // lateinit lets the listener remove itself, so each listener fires once; every call to
        // this method adds a new one.
        globalListener = ViewTreeObserver.OnGlobalLayoutListener {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalListener)
            // Launching in lifecycleScope ties the work to the lifecycle, so it is cancelled when
            // that scope ends.
            lifecycleScope.launch(Dispatchers.IO) {
                PaxKeyboardLayoutApplier(manager).applyKeyboardLayout()
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
    }
}
