package com.cytevan.lame;

/**
 * StatusIdle has no IMediaPlayerControl callback; every other value matches one.
 */
public enum MediaPlayerControlStatus {
    //Idle
    StatusIdle,
    //Start
    StatusOnPlayingStart,
    //Prepare finished
    StatusOnPrepareFinished,
    //Resumed
    StatusPlayingResume,
    //Paused
    StatusPlayingPause,
    //Stopped
    StatusPlayingStop,
    //Reset
    StatusPlayingReset,
    //Released
    StatusPlayingRelease,
    //Completed
    StatusPlayingCompleted,
    //Error
    StatusPlayingError

}
