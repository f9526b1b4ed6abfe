/*
 * Writes each object's toString as one record of text lines for StringLineReader: backslashes are
 * doubled, each line break becomes a backslash followed by OutNewLine, and OutNewLine ends the
 * record.
 */
package jp.galsarel.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class StringLineWriter<T> implements IObjectWriter<T>
{
  private String OutNewLine = "\r\n"; //変換後改行コード

  private Pattern EscapeReplacer; //エスケープ文字の置換パターン
  private Pattern NewLineReplacer; //改行コードの置き換えパターン

  private BufferedWriter Target;

  public StringLineWriter(OutputStream target)
  {
    this(target, Charset.defaultCharset());
  }

  public StringLineWriter(OutputStream target, String encoding)
  {
    this(target, Charset.forName(encoding));
  }

  public StringLineWriter(OutputStream target, Charset encoding)
  {
    this.Target = new BufferedWriter(new OutputStreamWriter(target, encoding)); //エンコーディングの設定
    this.EscapeReplacer = Pattern.compile("\\\\");  //エスケープを修正
    this.NewLineReplacer = Pattern.compile("\r\n|\r|\n");  //改行を修正
  }

  @Override
  public void write(T object) throws IOException
  {
    // object must be non-null because toString is called on it.
    String str = object.toString();
    // Doubling comes first so the backslashes added for line breaks in the next step stay single
    // and mark continuations. Example: a\b, a line feed and c become a\\b\ and c on two lines.
    str = EscapeReplacer.matcher(str).replaceAll("\\\\\\\\"); //エスケープを修正。
    str = NewLineReplacer.matcher(str).replaceAll("\\\\" + OutNewLine); //改行を修正

    this.Target.write(str + this.OutNewLine); //書き込み
  }

  @Override
  public void flush() throws IOException
  {
    this.Target.flush();
  }

  @Override
  public void close() throws IOException
  {
    this.Target.close();
  }

  public void setOutNewLine(String outNewLine)
  {
    this.OutNewLine = outNewLine;
  }
}
