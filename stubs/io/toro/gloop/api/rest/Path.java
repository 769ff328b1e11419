// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

public class Path implements Cloneable {

	private String path;
	private String description;
	private String summary;
	private Operation get;
	private Operation post;
	private Operation put;
	private Operation patch;
	private Operation delete;
	private Operation head;
	private Operation options;
	private Operation trace;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Operation getGet() {
		return get;
	}

	public void setGet(Operation get) {
		this.get = get;
	}

	public Operation getPost() {
		return post;
	}

	public void setPost(Operation post) {
		this.post = post;
	}

	public Operation getPut() {
		return put;
	}

	public void setPut(Operation put) {
		this.put = put;
	}

	public Operation getPatch() {
		return patch;
	}

	public void setPatch(Operation patch) {
		this.patch = patch;
	}

	public Operation getDelete() {
		return delete;
	}

	public void setDelete(Operation delete) {
		this.delete = delete;
	}

	public Operation getHead() {
		return head;
	}

	public void setHead(Operation head) {
		this.head = head;
	}

	public Operation getOptions() {
		return options;
	}

	public void setOptions(Operation options) {
		this.options = options;
	}

	public Operation getTrace() {
		return trace;
	}

	public void setTrace(Operation trace) {
		this.trace = trace;
	}

	@Override
	public Path clone() throws CloneNotSupportedException {
		Path copy = (Path) super.clone();
		copy.get = clone(get);
		copy.post = clone(post);
		copy.put = clone(put);
		copy.patch = clone(patch);
		copy.delete = clone(delete);
		copy.head = clone(head);
		copy.options = clone(options);
		copy.trace = clone(trace);
		return copy;
	}

	private static Operation clone(Operation operation) throws CloneNotSupportedException {
		return operation == null ? null : operation.clone();
	}
}
