package com.app.imagefit.controller.background.detail;

/**
 * An item of the fit screen's background detail lists (a colour, a gradient, a texture).
 */
public interface BackgroundDetailItem {
}
