/*
 * Clickable span for a #topic# run in post text. It is drawn blue with no underline, and a click
 * opens the topic detail screen for the id it was built with. Nothing happens if the context is
 * null or the id is empty.
 */
package mw.com.milkyway.widget.shequ;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import mw.com.milkyway.activity.shequ.SQTalkDetailActivity;
import mw.com.milkyway.utils.MyTextUtils;

/**
 * 话题点击，跳转到话题详情
 */
public class JinHaoClickSpan extends ClickableSpan
{

	Context mContext;

	String topicName;

	String topicId;

	String infoid;

	int mpagetype = 0;

	public JinHaoClickSpan(
			Context context, String topicName, String topicId, int _pagetype)
	{
		super();
		this.topicName = topicName;
		this.topicId = topicId;
		mContext = context;
		mpagetype = _pagetype;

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
		// The topic id goes in as the second argument, which is the one used to build the detail
		// intent.
		processHyperLinkClick(topicName, topicId, topicId);
	}

	private void processHyperLinkClick(
			String username, String category, String infoid)
	{
		if ((mContext != null) && (!MyTextUtils.getInstance().isNullorEmpty(category)))
		{
			mContext.startActivity(SQTalkDetailActivity.getIntent(mContext, category));
		}

	}

}
