/*
 * Renders a post's content into a TextView with clickable #topic# runs. Text longer than a limit
 * becomes a collapsed and expanded pair, toggled by 查看全部 and 收起. Both overloads do the same work,
 * one for the list bean and one for the detail bean. One regex finds @names, topics and links; any
 * match turns on link movement so spans receive taps, but only topic matches (group 2) get a
 * JinHaoClickSpan. The shared singleton keeps context, page type and talkindex in fields that each
 * call overwrites first, so nothing carries over from the previous call.
 */
package mw.com.milkyway.widget.shequ;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mw.com.milkyway.bean.shequ.SQDetailBean;
import mw.com.milkyway.bean.shequ.SQListBean;
import mw.com.milkyway.utils.MyTextUtils;

/**
 * 关键字点击事件
 */
public class KeyCLickUtil
{
	/**
	 * Group 1 of REGEX: an @ or fullwidth ＠ followed by CJK ideographs or word characters.
	 */
	private static final String AT = "[@＠][一-龥\\w]+";// 微博昵称

	/**
	 * Group 2: a reluctant run between two # marks that holds no @ or #, so "#a##b#" yields the
	 * two topics "#a#" and "#b#".
	 */
	private static final String TOPIC = "#[^@#]+?#";// 微博话题

	/**
	 * Group 3: http or https, then URL characters, ending on a character that is not ?, !, :,
	 * comma, dot or semicolon.
	 */
	private static final String URL = "http[s]{0,1}://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";// URL

	private static final String REGEX = "([@＠][一-龥\\w]+)|(#[^@#]+?#)|(http[s]{0,1}://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])";

	/**
	 * Index into the topic id list used for each topic span; every call sets it to 0 before
	 * reading it.
	 */
	int talkindex = 0;

	Context mContext;

	int mPageType = 0;

	private KeyCLickUtil()
	{
	}

	/**
	 * Lazy holder idiom: INSTANCE is created when KeyCLickUtilHolder is first loaded, and JVM
	 * class initialisation makes that happen once.
	 */
	public static KeyCLickUtil getInstance()
	{
		return KeyCLickUtilHolder.INSTANCE;
	}

	private static class KeyCLickUtilHolder
	{
		static final KeyCLickUtil INSTANCE = new KeyCLickUtil();
	}

	/**
	 * Fills textView from the list bean's content. Content of at most maxContentLength chars is
	 * shown whole, with topic spans. Longer content gets a cut version and a full version, each
	 * with a SeeAllClickSpan holding the other, and the cut one is shown first.
	 */
	public void getWeiBoContent(
			Context context, SQListBean.Data _data, TextView textView,
			int _pagetype, int maxContentLength)
	{
		//清空上一次遗留的变量
		talkindex = 0;
		mContext = context;
		mPageType = _pagetype;
		String source_content = _data.getContent();

		//话题id
		List<String> listtalkid = new ArrayList<>();

		// A pid of 0 means no topic id, so the list stays empty and no topic gets a span.
		if (_data.getPid() != 0)
		{
			// The numeric pid is turned into a string and split on commas by the shared text
			// helper.
			listtalkid = MyTextUtils.getInstance().stringtoListString("" + _data.getPid(), ",");
		}

		// The test is strictly longer, so content exactly maxContentLength long takes the plain
		// branch with no toggle.
		if (source_content.length() > maxContentLength)
		{
			// "查看全部" is 4 chars, so the last 4 chars are the click target. With 140 chars kept
			// (the lists' maxContentLength), the length is 140 + 3 + 4 = 147 and the span is
			// 143..147. "收起" is 2 chars, which matches length() - 2 below.
			String ellipseStr = source_content.substring(0, maxContentLength) + "..." + "查看全部";
			// Four spaces, then 收起. With 150 chars of content this string is 156 long, and the 收起
			// span below covers 154..156.
			String notEllipseStr = source_content + "    " + "收起";

			SpannableString ellipseSpannableString = new SpannableString(ellipseStr);
			SpannableString notEllipseSpannableString = new SpannableString(notEllipseStr);
			// The matchers run over the spannables, so their offsets index the displayed strings.
			// Those offsets line up with source_content because both strings begin with it.
			Pattern text_pattern = Pattern.compile(REGEX);
			Matcher ellipseMatcher = text_pattern.matcher(ellipseSpannableString);
			Matcher notEllipseMatcher = text_pattern.matcher(notEllipseSpannableString);
			// This find() only checks for any @name, topic or link, to turn on LinkMovementMethod.
			// reset() rewinds the matcher so the loop below sees the first match again instead of
			// skipping it.
			if (ellipseMatcher.find())
			{
				textView.setMovementMethod(LinkMovementMethod.getInstance());//添加后加入后有点击事件。否则点击普通text，textview不会变白色了
				ellipseMatcher.reset();
			}
			if (notEllipseMatcher.find())
			{
				textView.setMovementMethod(LinkMovementMethod.getInstance());//添加后加入后有点击事件。否则点击普通text，textview不会变白色了
				notEllipseMatcher.reset();
			}
			// Only topic matches (group 2) with at least one id get a topic span. The 查看全部 span is
			// set in both branches, so the cut text stays toggleable.
			while (ellipseMatcher.find())
			{
				String topic = ellipseMatcher.group(2);
				if (listtalkid != null && listtalkid.size() != 0 && topic != null)
				{

					int start = ellipseMatcher.start(2);
					int end = start + topic.length();

					// Cutting from source_content is valid here. A topic must close with #, and
					// the appended "...查看全部" holds none, so the match lies inside the kept prefix.
					String talkname = source_content.substring(start, end);

					// When the list has no id at talkindex, the topic stays plain text.
					if (listtalkid.size() > talkindex)
					{

						ellipseSpannableString.setSpan(new JinHaoClickSpan(
								mContext, talkname, listtalkid.get(talkindex),
								mPageType), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ellipseSpannableString.setSpan(new SeeAllClickSpan(
										textView, notEllipseSpannableString),
								ellipseStr.length() - 4, ellipseStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView.setText(ellipseSpannableString);
					}

				}
				else
				{
					ellipseSpannableString.setSpan(
							new SeeAllClickSpan(textView, notEllipseSpannableString),
							ellipseStr.length() - 4, ellipseStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(ellipseSpannableString);


				}
			}
			// Also when the loop above never ran (no match): the cut text shows with its 查看全部,
			// and the full text gets its 收起.
			ellipseSpannableString.setSpan(new SeeAllClickSpan(textView, notEllipseSpannableString),
					ellipseStr.length() - 4, ellipseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			notEllipseSpannableString.setSpan(new SeeAllClickSpan(textView, ellipseSpannableString),
					notEllipseStr.length() - 2, notEllipseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ellipseSpannableString);
			// Same topic pass over the full text. Its spans are added after the cut text is shown,
			// but they land in the spannable that the 查看全部 span swaps in.
			while (notEllipseMatcher.find())
			{

				String topic = notEllipseMatcher.group(2);
				if (listtalkid != null && listtalkid.size() != 0 && topic != null)
				{

					int start = notEllipseMatcher.start(2);
					int end = start + topic.length();

					String talkname = source_content.substring(start, end);

					if (listtalkid.size() > talkindex)
					{

						notEllipseSpannableString.setSpan(new JinHaoClickSpan(
								mContext, talkname, listtalkid.get(talkindex), mPageType),
								start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						notEllipseSpannableString.setSpan(
								new SeeAllClickSpan(textView, ellipseSpannableString),
								notEllipseStr.length() - 2, notEllipseStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

				}
				else
				{
					notEllipseSpannableString.setSpan(
							new SeeAllClickSpan(textView, ellipseSpannableString),
							notEllipseStr.length() - 2, notEllipseStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}

		}
		else
		{
			// Short content: one spannable over the text itself, with topic spans only.
			SpannableString spannableString = new SpannableString(source_content);
			Pattern text_pattern = Pattern.compile(REGEX);
			Matcher matcher = text_pattern.matcher(spannableString);
			// With no match at all, the text is set as is and the movement method is left
			// unchanged.
			if (matcher.find())
			{
				textView.setMovementMethod(LinkMovementMethod.getInstance());//添加后加入后有点击事件。否则点击普通text，textview不会变白色了
				matcher.reset();
				while (matcher.find())
				{
					String topic = matcher.group(2);
					// @names, links and topics without any id add no span here; they only
					// triggered the movement method.
					if (listtalkid != null && listtalkid.size() != 0)
					{
						if (topic != null)
						{

							int start = matcher.start(2);
							int end = start + topic.length();

							String talkname = source_content.substring(start, end);

							if (listtalkid.size() > talkindex)
							{

								spannableString.setSpan(
										new JinHaoClickSpan(
												mContext, talkname, listtalkid.get(talkindex),
												mPageType), start, end,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								textView.setText(spannableString);

							}

						}

					}


				}
				// Also when no topic span was made (only @names or links, or no topic id).
				textView.setText(spannableString);

			}
			else
			{
				textView.setText(spannableString);

			}
		}

	}

	/**
	 * Same steps as the list overload, reading content and pid from the detail bean instead.
	 */
	public void getWeiBoContent(
			Context context, SQDetailBean.Data _data, TextView textView,
			int _pagetype, int maxContentLength)
	{
		//清空上一次遗留的变量
		talkindex = 0;
		mContext = context;
		mPageType = _pagetype;
		String source_content = _data.getContent();

		//话题id
		List<String> listtalkid = new ArrayList<>();

		if (_data.getPid() != 0)
		{
			listtalkid = MyTextUtils.getInstance().stringtoListString("" + _data.getPid(), ",");
		}

		// Long content: the cut text is shown first, and the 查看全部 and 收起 spans swap between the
		// two spannables.
		if (source_content.length() > maxContentLength)
		{
			String ellipseStr = source_content.substring(0, maxContentLength) + "..." + "查看全部";
			String notEllipseStr = source_content + "    " + "收起";

			SpannableString ellipseSpannableString = new SpannableString(ellipseStr);
			SpannableString notEllipseSpannableString = new SpannableString(notEllipseStr);
			Pattern text_pattern = Pattern.compile(REGEX);
			Matcher ellipseMatcher = text_pattern.matcher(ellipseSpannableString);
			Matcher notEllipseMatcher = text_pattern.matcher(notEllipseSpannableString);
			if (ellipseMatcher.find())
			{
				textView.setMovementMethod(LinkMovementMethod.getInstance());//添加后加入后有点击事件。否则点击普通text，textview不会变白色了
				ellipseMatcher.reset();
			}
			if (notEllipseMatcher.find())
			{
				textView.setMovementMethod(LinkMovementMethod.getInstance());//添加后加入后有点击事件。否则点击普通text，textview不会变白色了
				notEllipseMatcher.reset();
			}
			while (ellipseMatcher.find())
			{
				String topic = ellipseMatcher.group(2);
				if (listtalkid != null && listtalkid.size() != 0 && topic != null)
				{

					int start = ellipseMatcher.start(2);
					int end = start + topic.length();

					String talkname = source_content.substring(start, end);

					if (listtalkid.size() > talkindex)
					{

						ellipseSpannableString.setSpan(new JinHaoClickSpan(
								mContext, talkname, listtalkid.get(talkindex),
								mPageType), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ellipseSpannableString.setSpan(new SeeAllClickSpan(
										textView, notEllipseSpannableString),
								ellipseStr.length() - 4, ellipseStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView.setText(ellipseSpannableString);
					}

				}
				else
				{
					ellipseSpannableString.setSpan(
							new SeeAllClickSpan(textView, notEllipseSpannableString),
							ellipseStr.length() - 4, ellipseStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(ellipseSpannableString);


				}
			}
			// Also when the loop above never ran (no match): the cut text shows with its 查看全部,
			// and the full text gets its 收起.
			ellipseSpannableString.setSpan(new SeeAllClickSpan(textView, notEllipseSpannableString),
					ellipseStr.length() - 4, ellipseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			notEllipseSpannableString.setSpan(new SeeAllClickSpan(textView, ellipseSpannableString),
					notEllipseStr.length() - 2, notEllipseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ellipseSpannableString);
			// Topic spans on the expanded text; they become visible once 查看全部 is tapped.
			while (notEllipseMatcher.find())
			{

				String topic = notEllipseMatcher.group(2);
				if (listtalkid != null && listtalkid.size() != 0 && topic != null)
				{

					int start = notEllipseMatcher.start(2);
					int end = start + topic.length();

					String talkname = source_content.substring(start, end);

					if (listtalkid.size() > talkindex)
					{

						notEllipseSpannableString.setSpan(new JinHaoClickSpan(
								mContext, talkname, listtalkid.get(talkindex), mPageType),
								start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						notEllipseSpannableString.setSpan(
								new SeeAllClickSpan(textView, ellipseSpannableString),
								notEllipseStr.length() - 2, notEllipseStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

				}
				else
				{
					notEllipseSpannableString.setSpan(
							new SeeAllClickSpan(textView, ellipseSpannableString),
							notEllipseStr.length() - 2, notEllipseStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}

		}
		else
		{
			SpannableString spannableString = new SpannableString(source_content);
			Pattern text_pattern = Pattern.compile(REGEX);

			Matcher matcher = text_pattern.matcher(spannableString);
			// The probing find() plus reset() keeps the while loop from missing the first match.
			if (matcher.find())
			{
				textView.setMovementMethod(LinkMovementMethod.getInstance());//添加后加入后有点击事件。否则点击普通text，textview不会变白色了
				matcher.reset();
				while (matcher.find())
				{
					String topic = matcher.group(2);
					if (listtalkid != null && listtalkid.size() != 0)
					{
						if (topic != null)
						{

							int start = matcher.start(2);
							int end = start + topic.length();

							String talkname = source_content.substring(start, end);

							if (listtalkid.size() > talkindex)
							{

								spannableString.setSpan(
										new JinHaoClickSpan(
												mContext, talkname, listtalkid.get(talkindex),
												mPageType), start, end,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								textView.setText(spannableString);

							}

						}

					}


				}
				// Also when no topic span was made (only @names or links, or no topic id).
				textView.setText(spannableString);

			}
			else
			{
				textView.setText(spannableString);

			}
		}
	}
}
