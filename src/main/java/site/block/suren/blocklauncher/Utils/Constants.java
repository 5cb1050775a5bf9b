package site.block.suren.blocklauncher.Utils;

public class Constants {
    public static final String DOMAIN = "https://pixabay.com/api/?";
    public static final String API_KEY = "key=YOUR_PIXABAY_API_KEY&";
    /**
     * Each category query is a single q parameter, and spaces are written as '+', as in
     * 'black+white' below.
     */
    public static final String QUERY_WINTER = "q=winter&";
    public static final String QUERY_BLAC_WHITE = "q=black+white&";
    public static final String QUERY_SPORT = "q=sports&";
    public static final String QUERY_CARS = "q=cars&";
    public static final String QUERY_CITY = "q=city&";
    public static final String QUERY_TECHNOLOGY = "q=technology&";
    public static final String QUERY_GIRLS = "q=girls&";
    public static final String QUERY_CHRISTMAS = "q=christmas&";



    /**
     * Filter and sort fragments. ORDER_POPULAR and ORDER_LATEST set the same order parameter, so
     * appending both sends it twice.
     */
    public static final String IMAGE_TYPE = "image_type=photo&";
    public static final String ORIENTATION_VERTICAL = "orientation=vertical&";
    public static final String ORDER_POPULAR = "order=popular&";
    public static final String ORDER_LATEST = "order=latest&";
    public static final String EDITORS_CHOISE = "editors_choice=true&";
    public static final String PER_PAGE = "per_page=80&";
    /**
     * This is the only fragment without a trailing '&', so it must be appended last or the next
     * parameter would run into its value.
     */
    public static final String RESPONSE_GROUP = "response_group=high_resolution";


    public static final String WINTER_STORAGE_REF = "gs://launcher-storage.example/Categories/winter_theme.jpg";
    public static final String CITY_STORAGE_REF = "gs://launcher-storage.example/Categories/city.jpg";
    public static final String SPORTS_STORAGE_REF = "gs://launcher-storage.example/Categories/sports.jpg";
    public static final String B_W_STORAGE_REF = "gs://launcher-storage.example/Categories/b_w.jpg";
    public static final String CARS_STORAGE_REF = "gs://launcher-storage.example/Categories/cars.jpg";
    public static final String GIRLS_STORAGE_REF = "gs://launcher-storage.example/Categories/girls.jpg";
    public static final String CHRISTMAS_STORAGE_REF = "gs://launcher-storage.example/Categories/christmas.jpg";
    public static final String TECHNOLOGY_STORAGE_REF = "gs://launcher-storage.example/Categories/technology.jpg";


    /**
     * Each special offer has a main image and two suggested images in the same 'Special offers'
     * folder.
     */
    public static final String SPECIAL_STORAGE_REF_1 = "gs://launcher-storage.example/Special offers/IMG_2237.JPG";
    public static final String SPECIAL_STORAGE_REF_1_SUGGEST_1 = "gs://launcher-storage.example/Special offers/Jermuk_2.JPG";
    public static final String SPECIAL_STORAGE_REF_1_SUGGEST_2 = "gs://launcher-storage.example/Special offers/Vayots Dzor province,Kechut.jpg";


    public static final String SPECIAL_STORAGE_REF_2 = "gs://launcher-storage.example/Special offers/Flower.JPG";
    public static final String SPECIAL_STORAGE_REF_2_SUGGEST_1 = "gs://launcher-storage.example/Special offers/Flower_2.png";
    public static final String SPECIAL_STORAGE_REF_2_SUGGEST_2 = "gs://launcher-storage.example/Special offers/Flower_3.png";


    /**
     * HTTPS forms of the special-offer objects, with the object path percent-encoded, so 'Special
     * offers/Flower.JPG' becomes 'Special%20offers%2FFlower.JPG'. The numbering differs from the
     * references: 1 and 2 are the main images, 3 and 4 are the suggestions of offer 1, and 5 and 6
     * are those of offer 2.
     */
    public static final String SPECIAL_1_DOWNLOAD =  "https://firebasestorage.googleapis.com/v0/b/launcher-storage.example/o/Special%20offers%2FIMG_2237.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static final String SPECIAL_2_DOWNLOAD =  "https://firebasestorage.googleapis.com/v0/b/launcher-storage.example/o/Special%20offers%2FFlower.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static final String SPECIAL_3_DOWNLOAD =  "https://firebasestorage.googleapis.com/v0/b/launcher-storage.example/o/Special%20offers%2FJermuk_2.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static final String SPECIAL_4_DOWNLOAD =  "https://firebasestorage.googleapis.com/v0/b/launcher-storage.example/o/Special%20offers%2FVayots%20Dzor%20province%2CKechut.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static final String SPECIAL_5_DOWNLOAD =  "https://firebasestorage.googleapis.com/v0/b/launcher-storage.example/o/Special%20offers%2FFlower_2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static final String SPECIAL_6_DOWNLOAD =  "https://firebasestorage.googleapis.com/v0/b/launcher-storage.example/o/Special%20offers%2FFlower_3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";


    /**
     * Theme ids stored by PreferenceManger.setThemeId. THEME_DEFAULT is also what getTHemeId
     * returns when nothing has been saved.
     */
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_SUNNY_RED = 1;
    public static final int THEME_SIMPLY_GREEN = 2;
    public static final int THEME_IMAGE = 3;




}
