package ai.obvetor.Models;

/**
 * One GIF or one GIF category (Gson); both lists of GifListPojo hold this type.
 */
public class GifImagePojo {
    private String category_id;
    private String name;
    private String image;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
