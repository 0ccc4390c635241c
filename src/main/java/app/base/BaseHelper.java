/*
 * Abstract base that adds nothing of its own beyond ScreensaverUtils.
 */
package app.base;

import app.util.ScreensaverUtils;

public abstract class BaseHelper extends ScreensaverUtils {}
