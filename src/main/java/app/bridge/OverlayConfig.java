/*
 * Holds one overlay's settings: the resource or file name that the overlay nodes load, an
 * alternate name, and a scale that defaults to 1.0 and multiplies the placed size.
 */
package app.bridge;

public class OverlayConfig {

    private String resourceName;
    private String alternateName;
    private Double scale = 1.0;

    public Double getScale() {
        return scale;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

}
