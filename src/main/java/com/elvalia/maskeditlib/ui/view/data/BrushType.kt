package com.elvalia.maskeditlib.ui.view.data

/**
 * The mask editor's brush: PAINT adds to the mask, CLEAR erases from it.
 */
enum class BrushType {
    PAINT,
    CLEAR
}
