/*
 * Writes objects to a stream as XML through java.beans.XMLEncoder for ObjectXMLReader to read
 * back.
 */
package jp.galsarel.io;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 * 渡されたストリームにオブジェクトをXML形式で出力する機能を持つクラスです。
 * <p>指定したストリームに直接書き込むのでなく、ObjectXMLReaderで
 * オブジェクトを読み込むようにしてください。</p>
 */
public class ObjectXMLWriter<T> implements IObjectWriter<T>
{
  private XMLEncoder Target;

  public ObjectXMLWriter(OutputStream target)
  {
    this.Target = new XMLEncoder(new BufferedOutputStream(target));
  }

  /**
   * オブジェクトを直列化し送信ストリームに送信します。
   * @param object 送信するオブジェクト
   */
  @Override
  public void write(T object)
  {
    this.Target.writeObject(object);
  }

  @Override
  public void flush()
  {
    this.Target.flush();
  }

  /**
   * 送信用ストリームを閉じます。</br>
   * 関連するストリームも閉じるようにします。
   */
  @Override
  public void close()
  {
    // XMLEncoder.close flushes pending objects, ends the XML document and closes the stream.
    this.Target.close();
  }
  
}
