/*
 * Carries the outcome of an operation: the shared NORM_MESSAGE instance means success, and any
 * other instance means trouble, optionally with the exception that caused it.
 */
package jp.galsarel.util;

/**
 * 処理の結果を伝えるメッセージを表すクラスです。
 * <p>正常に終わった場合は{@link #NORM_MESSAGE}を、問題があった場合はそのメッセージと例外を持つオブジェクトを使います。</p>
 */
public class TransitoryMessage
{
  /**
   * 正常に終わったことを表すメッセージです。
   */
  public static final TransitoryMessage NORM_MESSAGE = new TransitoryMessage("正常に終了しました。", null);

  private String Message;
  private Exception Cause;

  public TransitoryMessage(String message, Exception exception)
  {
    this.Message = message;
    this.Cause = exception;
  }

  /**
   * 問題があったかどうかを返します。
   * @return NORM_MESSAGE以外のメッセージの場合はtrue
   */
  public boolean isTroubled()
  {
    // Compares by identity, so a new message with the same text as NORM_MESSAGE still counts as
    // troubled.
    return this != NORM_MESSAGE;
  }

  /**
   * 問題の原因となった例外を返します。
   * @return 例外。例外によらない問題や正常な場合はnull
   */
  public Exception getException()
  {
    return this.Cause;
  }
}
