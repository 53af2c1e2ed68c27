package com.belnelio.dujiaoshou.play.ccvideo;

import com.belnelio.dujiaoshou.play.NewVideoPlayActivity;

/**
 * The lesson player the lists open: for now the first commit's player, which reads the same
 * extras (videoId, isLocalPlay, title); the playlist and speed menu are not added yet.
 */
public class SpeedMediaPlayActivity extends NewVideoPlayActivity {
}
