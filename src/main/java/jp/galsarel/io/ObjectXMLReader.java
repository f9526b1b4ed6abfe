/*
 * Reads objects one at a time from an XML stream through java.beans.XMLDecoder, the counterpart of
 * ObjectXMLWriter, and casts each to T without a check.
 */
package jp.galsarel.io;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * 渡されたストリームからXML形式のオブジェクトを受信する機能を持つクラスです。
 * <p>受信するオブジェクトは送信側でObjectXMLWriterを使って送信されたオブジェクトに限ります。</p>
 */
public class ObjectXMLReader<T> implements IObjectReader<T>
{
  private XMLDecoder Target;

  public ObjectXMLReader(InputStream target)
  {
    this.Target = new XMLDecoder(new BufferedInputStream(target));
  }

  /**
   * 受信ストリームからオブジェクトを読み込みます。
   * @return 読み込んだオブジェクト
   * @throws ArrayIndexOutOfBoundsException 読み込むオブジェクトがない場合。XMLDecoderに由来する
   */
  @Override
  public T read()
  {
    return (T) this.Target.readObject();
  }

  /**
   * 受信用ストリームを閉じます。</br>
   * 関連するストリームも閉じるようにします。
   */
  @Override
  public void close()
  {
    // Closing the decoder also closes the wrapped stream.
    this.Target.close();
  }
  
}
