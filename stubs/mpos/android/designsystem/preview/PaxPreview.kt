// Stand-in for the design system's preview annotation (a PAX-terminal-sized preview).
package mpos.android.designsystem.preview

import androidx.compose.ui.tooling.preview.Preview

@Preview(widthDp = 360, heightDp = 640, showBackground = true)
annotation class PaxPreview
