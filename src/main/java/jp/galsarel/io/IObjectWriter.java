package jp.galsarel.io;

import java.io.IOException;

/**
 * オブジェクトを送信する機能を表すインターフェースです。
 * <p>送信する内容は書き込むストリームに依存し、往々にして<code>read</code>メソッド
 * とペアで使うことになります。</p>
 * <p>このクラスを実装する場合、以下の礼儀を守ってください。</p>
 * <ol>
 * <li>{@link IObjectReader read}に対するwriteを定義する。</li>
 * <li>writeにnullが渡された時の動作。
(不正な動作でもいいが)nullを送信する。</li>
 * </ol>
 */
public interface IObjectWriter<T>
{
  
  /**
   * オブジェクトを送信します。
   * @param object 送信するオブジェクト
   * @throws IOException 送信に失敗した場合
   */
  public void write(T object) throws IOException;

  /**
   * このストリームの出力をフラッシュします。
   */
  public void flush() throws IOException;

  /**
   * ストリームを閉じるようにします。
   * <p>関連するストリームも閉じるようにします。</p>
   * @throws IOException 閉じることが原因で発生した例外
   */
  public void close() throws IOException;

}
