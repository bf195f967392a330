package io.mpos.paybutton.obfuscated;

/**
 * Groups dialog states under the view action hierarchy.
 */
public abstract class BaseDialogState extends BaseViewAction {
}
