package com.belnelio.dujiaoshou.play.ccvideo;

import com.belnelio.dujiaoshou.play.NewVideoPlayActivity;

/**
 * The lesson player the lists open: NewVideoPlayActivity, which reads the extras
 * (datas, videoId, isLocalPlay, title, inPage, jiangyiurl, location).
 */
public class SpeedMediaPlayActivity extends NewVideoPlayActivity {
}
