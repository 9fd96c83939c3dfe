/*
 * Mutable record for one product of a category, holding its image, specification, name,
 * description, category and pid as strings.
 */
package reuben.android.hospitech.util;

/**
 * One product of a category from the subcategory link.
 */
public class GetProductsListId {
	private String img, specification, proname, dsc, category, pid;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * The specification may be an empty string; ProductsTest expects such a product to reach
	 * ProductDetails as the bare specification link.
	 */
	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getDsc() {
		return dsc;
	}

	public void setDsc(String dsc) {
		this.dsc = dsc;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
