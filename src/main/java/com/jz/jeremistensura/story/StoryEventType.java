package com.jz.jeremistensura.story;

/**
 * name() is stored as the event's "Type", so renaming a constant changes what later records say.
 */
public enum StoryEventType { SCENARIO_COMPLETED }
