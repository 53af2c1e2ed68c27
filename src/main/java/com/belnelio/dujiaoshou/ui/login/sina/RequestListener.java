package com.belnelio.dujiaoshou.ui.login.sina;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Callback contract for a Weibo request: text and binary responses arrive through the two
 * onComplete methods, while I/O and Weibo SDK failures arrive separately.
 */
public abstract  interface RequestListener
{
  public abstract void onComplete(String response);

  public abstract void onComplete4binary(ByteArrayOutputStream responseStream);

  public abstract void onIOException(IOException exception);

  public abstract void onError(WeiboException exception);
}
