package cn.belrivel.erecipe.entity;

/**
 * One ingredient of a recipe: its name and the amount to use.
 */
public class ERecipeFoods {

    private String name;
    /**
     * The amount is free text as sent, not a number with a unit.
     */
    private String dosage;

    public String getName() {
        return name;
    }

    public String getDosage() {
        return dosage;
    }
}
