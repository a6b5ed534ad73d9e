/*
 * Builds a text quote and a captioned image the way an app would, puts both in one collection, and
 * prints what the model derives from them. The printed values are the formatted texts, the theme,
 * the sorted tag set, the articles tagged 'life' with their collection id, and the image's
 * resource name.
 */
package com.syranix.quotes.shared;

import com.syranix.quotes.shared.model.Article;
import com.syranix.quotes.shared.model.Background;
import com.syranix.quotes.shared.model.Collection;
import com.syranix.quotes.shared.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The example of the README: a collection built the way an app builds it, and what the library
 * gives back. Run it with: mvn -q test -Dtest=QuotesExample
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesExample 
{
	@Test
	public void run() {
		Article quote = new Article();
		quote.setId("1");
		quote.setType("T");
		quote.setText("Be yourself;\neveryone else is already taken.");
		quote.setTitle("Oscar Wilde");
		Tag tag = new Tag();
		tag.setTag("life");
		// This article tag is what getArticlesWithTag("life") matches further down; the
		// collection's own tags from setTags are a separate list.
		quote.addTag(tag);

		Article image = new Article();
		image.setId("2");
		image.setType("I");
		image.setText("<b>Sun</b> over the sea");
		image.setMediaUrl("http://example.com/pics/sun.v2.jpg");

		Collection coll = new Collection();
		coll.setId("c1");
		// CollectionTest expects CLASSIC to come back from getTheme as LIGHT.
		coll.setTheme("CLASSIC");
		coll.setTags(Arrays.asList("life", "nature"));
		coll.setBackgrounds(Arrays.asList(new Background(), new Background()));
		// CollectionTest shows that setArticles links each article to the collection, so the loop
		// below prints c1 as the collection id.
		coll.setArticles(new ArrayList<Article>(Arrays.asList(quote, image)));

		System.out.println("quote: " + quote.getFormattedText());
		System.out.println("caption: " + image.getFormattedText());
		System.out.println("theme: " + coll.getTheme());
		System.out.println("tags: " + coll.getStringTags());
		for (Article art : coll.getArticlesWithTag("life")) {
			System.out.println("tagged 'life': article " + art.getId() + " of " + art.getCollectionId());
		}
		// ArticleTest expects an http URL ending in sun.v2.jpg to give the name img_sun.v2.
		System.out.println("resource name: " + image.getMediaResourceName());
	}
}
