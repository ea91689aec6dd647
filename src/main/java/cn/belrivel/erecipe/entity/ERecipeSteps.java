package cn.belrivel.erecipe.entity;

/**
 * One cooking step of a recipe: its picture and its text.
 */
public class ERecipeSteps {

    /**
     * The picture of this step, by image id.
     */
    private String imageid;
    private String details;

    public String getImageid() {
        return imageid;
    }

    public String getDetails() {
        return details;
    }
}
