package com.elvalia.imagesketchlib.slider

/**
 * Mode of the start-point slider. StartPointSliderState parcels it by name.
 */
enum class StartPointSliderMode {
    DEFAULT
}
