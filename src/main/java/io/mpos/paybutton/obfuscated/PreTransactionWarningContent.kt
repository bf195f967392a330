/*
 * Shows each info item of a pre-transaction warning screen as a list item. Clicking a Switch item
 * saves its checked state under a fixed preferences key.
 */
package io.mpos.paybutton.obfuscated

import android.content.SharedPreferences

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.core.content.edit

import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.internal.boundary.ViewState.ItemView

@Composable
internal fun ColumnScope.PreTransactionWarningContent(screen: ViewState.PreTransactionWarningScreen, preferences: SharedPreferences?) {
    screen.infoList.forEach {
        ListItemPartial(
            it,
            onItemClick = {
                saveSwitchPreference(preferences, it)
            },
        )
    }
}

/**
 * Items that are not Switches are ignored. For a Switch, preferences must be non-null, because the
 * !! throws on null.
 */
private fun saveSwitchPreference(preferences: SharedPreferences?, item: ItemView.SelectableItemView) {
    if (item is ItemView.SelectableItemView.Switch) {
        preferences!!.edit {
            putBoolean("PREFERENCES_SKIP_KEY", item.isChecked)
        }
    }
}
