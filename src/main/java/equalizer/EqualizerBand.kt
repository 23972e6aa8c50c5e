package equalizer

/** One band of the equalizer: its centre frequency (milliHertz, as Android gives it) and level (millibels). */
class EqualizerBand(val index: Short, val centerFrequency: Int, val minLevel: Short, val maxLevel: Short, var level: Short)
