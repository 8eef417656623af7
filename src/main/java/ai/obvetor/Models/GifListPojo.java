/*
 * Groups two lists of GifImagePojo, one for categories and one for images, with the same element
 * type; neither list is created here, so each stays null until set.
 */
package ai.obvetor.Models;

import java.util.List;

//this Class is used to save GIF  details
public class GifListPojo {
    List<GifImagePojo> categories;
    List<GifImagePojo>gif_images;

    public List<GifImagePojo> getCategories() {
        return categories;
    }
    public List<GifImagePojo> getGif_images() {
        return gif_images;
    }
    public void setCategories(List<GifImagePojo> categories) {
        this.categories = categories;
    }
    public void setGif_images(List<GifImagePojo> gif_images) {
        this.gif_images = gif_images;
    }
}
