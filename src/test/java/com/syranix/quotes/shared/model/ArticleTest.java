/*
 * Robolectric-run tests that pin down Article behaviour through its public methods. They cover
 * formatted text with its style and alignment spans, the type letters and blank-as-absent checks,
 * media URL handling and its error report, and the aspect ratio kept after its first computation.
 * They also cover the answer, tag and comment lists, the link to a collection, and equality by id.
 * The error report is read back from ShadowLog, because Crashlytics.logException writes to Log.e
 * under the tag Crashlytics.
 */
package com.syranix.quotes.shared.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest 
{
	/**
	 * Sets only id and type, so title, contributor, media and lists keep their defaults, which the
	 * absent-value checks below rely on.
	 */
	private static Article article(String id, String type) {
		Article art = new Article();
		art.setId(id);
		art.setType(type);
		return art;
	}

	private static Tag tag(String name) {
		Tag tag = new Tag();
		tag.setTag(name);
		return tag;
	}

	@Test
	public void formattedTextBreaksLinesAndAlignsTheTitleOpposite() {
		// Text "Hello\nworld" is 11 characters; four line breaks follow, then the title, for 18 in
		// all.
		Article quote = article("1", "T");
		quote.setText("Hello\nworld");
		quote.setTitle("Ana");
		SpannableString res = quote.getFormattedText();
		assertEquals("Hello\nworld\n\n\n\nAna", res.toString());
		AlignmentSpan[] align = res.getSpans(0, res.length(), AlignmentSpan.class);
		assertEquals(1, align.length);
		assertEquals(Layout.Alignment.ALIGN_OPPOSITE, align[0].getAlignment());
		// The alignment span starts after the text and two breaks, at 13, and runs to the end at
		// 18, while the italic span covers only "Ana" from 15 to 18.
		assertEquals("Hello\nworld\n\n".length(), res.getSpanStart(align[0]));
		assertEquals(res.length(), res.getSpanEnd(align[0]));
		StyleSpan[] style = res.getSpans(0, res.length(), StyleSpan.class);
		assertEquals(1, style.length);
		assertEquals(Typeface.ITALIC, style[0].getStyle());
		assertEquals("Ana", res.subSequence(res.getSpanStart(style[0]), res.getSpanEnd(style[0])).toString());

		// A whitespace-only title counts as absent, so no alignment span is added; trim is used
		// because only the text itself is asserted.
		quote.setTitle("  ");
		res = quote.getFormattedText();
		assertEquals("Hello\nworld", res.toString().trim());
		assertEquals(0, res.getSpans(0, res.length(), AlignmentSpan.class).length);

		Article image = article("2", "I");
		image.setText("<b>Sun</b>");
		res = image.getFormattedText();
		assertEquals("Sun", res.toString());
		style = res.getSpans(0, res.length(), StyleSpan.class);
		assertEquals(Typeface.BOLD, style[0].getStyle());
		assertEquals(3, res.getSpanEnd(style[0]));
	}

	@Test
	public void kindAndPresenceChecks() {
		Article art = article("1", "T");
		assertTrue(art.isText());
		assertFalse(art.isImage() || art.isVideo());
		art.setType("I");
		assertTrue(art.isImage());
		art.setType("Y");
		assertTrue(art.isVideo());

		// Null and whitespace-only values, including a newline, count as absent for both title and
		// text.
		assertFalse(art.hasTitle());
		art.setTitle(" ");
		art.setText("\n ");
		assertFalse(art.hasTitle() || art.hasText());
		art.setTitle("Ana");
		art.setText("Hello");
		assertTrue(art.hasTitle() && art.hasText());

		// A contributor only counts once its nick is non-blank; a User with a null nick or "  "
		// does not, and the nick set after setContributor is seen.
		assertFalse(art.hasContributor());
		User user = new User();
		art.setContributor(user);
		assertFalse(art.hasContributor());
		user.setNick("  ");
		assertFalse(art.hasContributor());
		user.setNick("ana");
		assertTrue(art.hasContributor());
	}

	@Test
	public void mediaUrlIsNormalisedReportedAndNamed() {
		Article art = article("1", "I");
		// A blank URL is stored as null and yields no resource name.
		art.setMediaUrl("   ");
		assertNull(art.getMediaUrl());
		assertNull(art.getMediaResourceName());

		// The collection is attached first so that the report can name its id, c9.
		Collection coll = new Collection();
		coll.setId("c9");
		art.setCollection(coll);
		// Clearing the log makes the count of exactly one entry cover only the next call.
		ShadowLog.clear();
		// A relative URL is kept as given but reported once, at ERROR level, with a message naming
		// the URL and the collection id.
		art.setMediaUrl("/pics/sun.v2.jpg");
		assertEquals("/pics/sun.v2.jpg", art.getMediaUrl());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Crashlytics");
		assertEquals(1, logs.size());
		assertEquals(Log.ERROR, logs.get(0).type);
		assertEquals("mediaUrl is not absolute: '/pics/sun.v2.jpg'. collection id: c9", logs.get(0).throwable.getMessage());

		ShadowLog.clear();
		// The name is "img_" plus the file name without its last extension: sun.v2.jpg gives
		// img_sun.v2, and an absolute URL logs nothing.
		art.setMediaUrl("http://host/pics/sun.v2.jpg");
		assertEquals("img_sun.v2", art.getMediaResourceName());
		assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty());
		// After it is first computed, the name stays img_sun.v2 even when the URL changes.
		art.setMediaUrl("http://host/pics/moon.jpg");
		assertEquals("img_sun.v2", art.getMediaResourceName());
		art.setMediaUrl("https://host/pics/moon.jpg");
		assertEquals("https://host/pics/moon.jpg", art.getMediaUrl());
		assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty());

		// The video id is the v parameter, cut at "&amp;"; http and https both work, and a
		// non-YouTube host gives null.
		art.setMediaUrl("http://www.youtube.com/watch?v=abc&amp;t=1");
		assertEquals("abc", art.getYTVideoId());
		art.setMediaUrl("http://www.youtube.com/watch?v=abc");
		assertEquals("abc", art.getYTVideoId());
		art.setMediaUrl("https://www.youtube.com/watch?v=abc");
		assertEquals("abc", art.getYTVideoId());
		art.setMediaUrl("http://vimeo.com/watch?v=abc");
		assertNull(art.getYTVideoId());
	}

	@Test
	public void imageAspectRatioIsComputedOnce() {
		Article art = article("1", "I");
		// 640/480 is about 1.333; changing the width afterwards leaves the ratio unchanged.
		art.setImageWidth(640);
		art.setImageHeight(480);
		assertEquals(1.333f, art.getImageAspectRatio(), 0.001f);
		art.setImageWidth(100);
		assertEquals(1.333f, art.getImageAspectRatio(), 0.001f);

		// With no height the ratio falls back to 1.
		Article noHeight = article("2", "I");
		noHeight.setImageWidth(640);
		assertEquals(1f, noHeight.getImageAspectRatio(), 0f);
	}

	@Test
	public void answers() {
		Article art = article("1", "T");
		// With no answers, getRandomAnswer gives null; with one it always gives that one, and with
		// three each of 20 draws must be in the list.
		assertFalse(art.hasAnswers());
		assertNull(art.getRandomAnswer());
		Answer first = new Answer();
		art.addAnswer(first);
		assertTrue(art.hasAnswers());
		assertSame(first, art.getRandomAnswer());
		art.addAnswer(new Answer());
		art.addAnswer(new Answer());
		for (int i = 0; i < 20; i++) {
			assertTrue(art.getAnswers().contains(art.getRandomAnswer()));
		}
	}

	@Test
	public void tagsAndComments() {
		// hasTag matches on the tag name.
		Article art = article("1", "T");
		assertFalse(art.hasTags() || art.hasTag("love"));
		art.addTag(tag("love"));
		art.addTag(tag("life"));
		assertTrue(art.hasTags());
		assertTrue(art.hasTag("life"));
		assertFalse(art.hasTag("war"));

		assertFalse(art.hasComments());
		art.addComment(new Comment());
		assertTrue(art.hasComments());
	}

	@Test
	public void collectionLink() {
		// setCollection replaces the earlier id c0 with the collection's c1.
		Collection coll = new Collection();
		coll.setId("c1");
		Article art = article("1", "T");
		art.setCollectionId("c0");
		art.setCollection(coll);
		assertEquals("c1", art.getCollectionId());
		// Setting the same id keeps the link; a different id drops it and stores c2.
		art.setCollectionId("c1");
		assertSame(coll, art.getCollection());
		art.setCollectionId("c2");
		assertNull(art.getCollection());
		assertEquals("c2", art.getCollectionId());
	}

	@Test
	public void identityRestsOnId() {
		// Equality and hash code rest on the id alone, so a differing type does not matter.
		Article a = article("7", "T");
		Article b = article("7", "I");
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, article("8", "T"));
	}
}
