/*
 * Robolectric-run tests that pin down Collection behaviour through its public methods. They cover
 * theme fallback, locale splitting, approval flags, the time stamp and the round-robin background
 * order. They also check tag merging and sorting, article linking, lookup and insertion, the
 * pointer positions keyed on update time and id, and random picks. Articles compare by id, so
 * several assertions use fresh articles with the same id.
 */
package com.syranix.quotes.shared.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest 
{
	/**
	 * The update time feeds the pointer key checked in the pointer test; the other tests pass
	 * null.
	 */
	private static Article article(String id, String updateTime) {
		Article art = new Article();
		art.setId(id);
		art.setType("T");
		art.setUpdateTime(updateTime);
		return art;
	}

	/**
	 * Every collection gets the id c1, which linked articles then report.
	 */
	private static Collection collection(Article... arts) {
		Collection coll = new Collection();
		coll.setId("c1");
		coll.setArticles(new ArrayList<Article>(Arrays.asList(arts)));
		return coll;
	}

	@Test
	public void theme() {
		// The default is DARK; LIGHT and DARK are kept, CLASSIC reads as LIGHT, and an unknown
		// value such as NEON falls back to DARK.
		Collection coll = new Collection();
		assertEquals("DARK", coll.getTheme());
		coll.setTheme("LIGHT");
		assertEquals("LIGHT", coll.getTheme());
		coll.setTheme("DARK");
		assertEquals("DARK", coll.getTheme());
		coll.setTheme("CLASSIC");
		assertEquals("LIGHT", coll.getTheme());
		coll.setTheme("NEON");
		assertEquals("DARK", coll.getTheme());
	}

	@Test
	public void locale() {
		Collection coll = new Collection();
		// The locale splits at the underscore: en_US gives en and US.
		coll.setLocale("en_US");
		assertEquals("en", coll.getLanguageCode());
		assertEquals("US", coll.getRegionCode());
	}

	@Test
	public void approvalAndGuide() {
		Collection coll = new Collection();
		// "1" means approved and "0" not; a whitespace-only guide counts as absent.
		coll.setIsApproved("1");
		assertTrue(coll.isApproved());
		coll.setIsApproved("0");
		assertFalse(coll.isApproved());
		assertFalse(coll.hasSuggestionGuide());
		coll.setSuggestionGuide(" ");
		assertFalse(coll.hasSuggestionGuide());
		coll.setSuggestionGuide("Be kind");
		assertTrue(coll.hasSuggestionGuide());
	}

	@Test
	public void activeTimeVersionStampsTheCurrentTime() {
		Collection coll = new Collection();
		// The stamp is checked to lie between clock readings taken before and after, since its
		// exact value cannot be known.
		long before = System.currentTimeMillis();
		coll.setActiveTimeVersion();
		assertTrue(coll.getActiveTimeVersion() >= before);
		assertTrue(coll.getActiveTimeVersion() <= System.currentTimeMillis());
	}

	@Test
	public void backgroundsGoRoundRobin() {
		// Despite its name, getRandomBackground goes in order: it gives null for a null or empty
		// list, and b0, b1, b2 and then b0 again for three.
		Collection coll = new Collection();
		assertNull(coll.getRandomBackground());
		coll.setBackgrounds(new ArrayList<Background>());
		assertNull(coll.getRandomBackground());
		Background b0 = new Background(), b1 = new Background(), b2 = new Background();
		coll.setBackgrounds(Arrays.asList(b0, b1, b2));
		assertSame(b0, coll.getRandomBackground());
		assertSame(b1, coll.getRandomBackground());
		assertSame(b2, coll.getRandomBackground());
		assertSame(b0, coll.getRandomBackground());
	}

	@Test
	public void tagsMergeInOrderAndSort() {
		// With no tags, getStringTags is empty while getTags stays null, and addTags(null) changes
		// nothing.
		Collection coll = new Collection();
		assertTrue(coll.getStringTags().isEmpty());
		coll.addTags(null);
		assertNull(coll.getTags());
		// Only new names are appended, in order: [war, love] plus love, art, war gives [war, love,
		// art].
		coll.addTags(Arrays.asList("war", "love"));
		coll.addTags(Arrays.asList("love", "art", "war"));
		assertEquals(Arrays.asList("war", "love", "art"), coll.getTags());
		// getStringTags drops the duplicate war and sorts, giving [art, war].
		coll.setTags(Arrays.asList("war", "art", "war"));
		assertEquals(Arrays.asList("art", "war"), new ArrayList<String>(coll.getStringTags()));
	}

	@Test
	public void articles() {
		Article a = article("a", null), b = article("b", null), c = article("c", null);
		// Articles passed in are linked: c points back to coll and reports c1.
		Collection coll = collection(c);
		assertSame(coll, c.getCollection());
		assertEquals("c1", c.getCollectionId());

		// c is already present, so only d is added, which leaves 2 articles, and d is linked to
		// c1.
		coll.addArticles(Arrays.asList(c, article("d", null)));
		assertEquals(2, coll.getArticles().size());
		assertEquals("c1", coll.getArticle("d").getCollectionId());
		// a and b go before the existing articles, in the given order; the fresh d compares equal
		// by id.
		coll.addArticlesInFront(Arrays.asList(a, b));
		assertEquals(Arrays.asList(a, b, c, article("d", null)), coll.getArticles());
		assertSame(coll, a.getCollection());

		assertSame(b, coll.getArticle("b"));
		assertNull(coll.getArticle("z"));
		// c sits at index 2, and a missing id gives 0, the same value as the first position.
		assertEquals(2, coll.getArticlePosition("c"));
		assertEquals(0, coll.getArticlePosition("z"));

		// The name is set through getTags after the tag is added, and the lookup still finds b; a
		// null tag matches nothing.
		b.addTag(new Tag());
		b.getTags().get(0).setTag("love");
		assertEquals(Arrays.asList(b), coll.getArticlesWithTag("love"));
		assertTrue(coll.getArticlesWithTag(null).isEmpty());

		// Shuffling keeps the same four articles; their order is not checked.
		coll.shuffleArticles();
		assertEquals(4, coll.getArticles().size());
		assertEquals(new HashSet<Article>(Arrays.asList(a, b, c, article("d", null))),
				new HashSet<Article>(coll.getArticles()));
	}

	@Test
	public void pointerPositionsFollowTheUpdateTimeAndIdKey() {
		// la lista va de la más nueva a la más vieja
		Collection coll = collection(article("42", "2013-05-20 10:15:00"),
				article("17", "2013-05-19 09:00:00"), article("30", "2013-05-18 08:00:00"));
		// The pointer is the digits of article 17's update time followed by its id, the form
		// Utils.fromTwoStringToALong produces, so it points at index 1 and the next position is 2.
		long pointer = 2013051909000017L;
		assertEquals(1, coll.getArticlePointedPosition(pointer));
		assertEquals(2, coll.getArticlePointedNextPosition(pointer));
		// A key newer than every article, one older than every article, and an empty collection
		// all give 0.
		assertEquals(0, coll.getArticlePointedPosition(2014010100000000L));
		assertEquals(0, coll.getArticlePointedNextPosition(2012010100000000L));
		assertEquals(0, new Collection().getArticlePointedPosition(pointer));
	}

	@Test
	public void randomArticle() {
		// A null or empty list gives null, a single article is always returned, and with three
		// each of 20 draws must be in the list.
		Collection coll = new Collection();
		assertNull(coll.getRandomArticle());
		coll.setArticles(new ArrayList<Article>());
		assertNull(coll.getRandomArticle());
		Article only = article("a", null);
		coll.setArticles(new ArrayList<Article>(Arrays.asList(only)));
		assertSame(only, coll.getRandomArticle());
		List<Article> arts = Arrays.asList(only, article("b", null), article("c", null));
		coll.setArticles(arts);
		for (int i = 0; i < 20; i++) {
			assertTrue(arts.contains(coll.getRandomArticle()));
		}
	}
}
