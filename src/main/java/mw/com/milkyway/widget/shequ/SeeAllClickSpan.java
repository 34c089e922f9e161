/*
 * Clickable span that swaps a TextView's text for another spannable, toggling between collapsed
 * and expanded post text. It draws in the topic span's blue, with no underline.
 */
package mw.com.milkyway.widget.shequ;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 点击后将TextView切换为另一段文本（查看全部/收起）
 */
public class SeeAllClickSpan extends ClickableSpan
{

	TextView mTextView;
	/**
	 * The text shown on click. It is held by reference, so spans added to it later still appear.
	 */
	SpannableString mSpannableString;

	public SeeAllClickSpan(
			TextView textView, SpannableString spannableString)
	{
		super();
		mTextView = textView;
		mSpannableString = spannableString;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setColor(0xff048bfd);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View v)
	{
		processHyperLinkClick(mTextView, mSpannableString);
	}

	private void processHyperLinkClick(TextView textView, SpannableString spannableString)
	{
		textView.setText(spannableString);
	}

}
