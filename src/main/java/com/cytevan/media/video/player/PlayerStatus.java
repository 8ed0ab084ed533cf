/*
 * Event objects passed between player layouts. Each nested subclass is one event, and only Error,
 * PlayingUpdate and TotalDurationUpdate carry data, in public mutable fields, so receivers tell
 * events apart by runtime type.
 */
package com.cytevan.media.video.player;

import java.math.BigDecimal;

/**
 * @package com.cytevan.media.video.player
 * @describe 播放器状态
 */

public class PlayerStatus {

    public static class Error extends PlayerStatus {
        public int errorCode;
        public String msg;

        public Error(int errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
        }
    }

    public static class PlayingUpdate extends PlayerStatus{
        public int playingDurationInSecond;
        public BigDecimal playingProgress;

        public PlayingUpdate(int playingDurationInSecond, BigDecimal playingProgress) {
            this.playingDurationInSecond = playingDurationInSecond;
            this.playingProgress = playingProgress;
        }
    }

    public static class TotalDurationUpdate extends PlayerStatus{
        public int totalDurationInSecond;

        public TotalDurationUpdate(int totalDurationInSecond) {
            this.totalDurationInSecond = totalDurationInSecond;
        }
    }

    public static class Loading extends PlayerStatus{ }

    public static class Prepared extends PlayerStatus{ }

    public static class StartPrepare extends PlayerStatus{ }

    public static class Completion extends PlayerStatus { }

    public static class Resume extends PlayerStatus { }

    public static class Pause extends PlayerStatus { }

    public static class Stop extends PlayerStatus { }

    public static class ReceiveFirstIFrame extends PlayerStatus { }

    /**
     * Private, so only the classes nested here can extend PlayerStatus and no bare instance can be
     * created from outside.
     */
    private PlayerStatus() {

    }
}
