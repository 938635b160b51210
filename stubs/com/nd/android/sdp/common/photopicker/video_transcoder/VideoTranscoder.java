// Stand-in for the photo picker's video transcoder, which re-encodes a video smaller with the device's
// hardware codecs (MediaCodec), a device service that can't be had here: it transcodes nothing and
// answers false, so callers go on with the original file.
package com.nd.android.sdp.common.photopicker.video_transcoder;

import rx.Observable;

public final class VideoTranscoder {
    private VideoTranscoder() {
    }

    /**
     * @return one item: whether src was transcoded into dest
     */
    public static Observable<Boolean> videoTranscodeWithObservable(String src, String dest) {
        return Observable.just(false);
    }
}
