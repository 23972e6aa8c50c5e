package equalizer

/** One of the equalizer's built-in presets; [isActive] when it is the one applied. */
class EqualizerPreset(val index: Short, val name: String, val isActive: Boolean)
