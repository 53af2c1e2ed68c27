package com.belnelio.dujiaoshou.play.ccvideo;

import com.belnelio.dujiaoshou.play.NewVideoPlayActivity;

/**
 * The lesson player the lists open: the first commit's player, which reads the same extras
 * (datas, videoId, isLocalPlay, title, inPage, jiangyiurl, location).
 */
public class SpeedMediaPlayActivity extends NewVideoPlayActivity {
}
