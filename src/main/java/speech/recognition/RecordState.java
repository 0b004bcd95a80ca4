/*
 * States of an audio capture; only Recording keeps the reader looping.
 */
package speech.recognition;

public enum RecordState { Idle, Recording, Stopped, Error }
