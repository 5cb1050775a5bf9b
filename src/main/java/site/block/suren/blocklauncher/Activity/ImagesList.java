/*
 * Shows one picture category in a swipeable pager of three pages, each a LatestImages fragment
 * given a complete search URL. The "id" extra picks the category query from QUERIES. The page
 * position picks the order part from CHOICES and the tab title from TITLES, so those two arrays
 * must keep the same length and order.
 */
package site.block.suren.blocklauncher.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import site.block.suren.blocklauncher.Fragment.LatestImages;
import site.block.suren.blocklauncher.R;
import site.block.suren.blocklauncher.Utils.Constants;

/**
 * One category's pictures, in three pages: latest, popular and editor's choice.
 */
public class ImagesList extends AppCompatActivity {
    /**
     * Indexed by the "id" extra, in ThemeFragment's numbering.
     */
    private static final String[] QUERIES = {Constants.QUERY_WINTER, Constants.QUERY_CHRISTMAS,
            Constants.QUERY_CARS, Constants.QUERY_SPORT, Constants.QUERY_TECHNOLOGY,
            Constants.QUERY_GIRLS, Constants.QUERY_BLAC_WHITE, Constants.QUERY_CITY};
    /**
     * Position-aligned with TITLES. Its length sets the page count, so adding an order here needs
     * a title there too.
     */
    private static final String[] CHOICES = {Constants.ORDER_LATEST, Constants.ORDER_POPULAR,
            Constants.EDITORS_CHOISE};
    private static final int[] TITLES = {R.string.page_latest, R.string.page_popular,
            R.string.page_editors_choice};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_list);
        // A missing extra falls back to 0, the first query. The extra must lie between 0 and 7, or
        // the array lookup throws ArrayIndexOutOfBoundsException.
        final String query = QUERIES[getIntent().getIntExtra("id", 0)];

        ViewPager pager = (ViewPager) findViewById(R.id.images_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The URL is plain concatenation in this fixed order, so each Constants piece must
                // carry its own separator. For page 2 the order part is CHOICES[2], the
                // editor's-choice flag.
                return new LatestImages(Constants.DOMAIN + Constants.API_KEY + query
                        + Constants.IMAGE_TYPE + Constants.ORIENTATION_VERTICAL + CHOICES[position]
                        + Constants.PER_PAGE + Constants.RESPONSE_GROUP);
            }

            @Override
            public int getCount() {
                return CHOICES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
    }
}
