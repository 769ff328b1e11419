package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.ExternalDocumentation;
import io.toro.gloop.api.rest.Info;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.api.rest.Tag;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.set.WritableSet;

/**
 * An observable class for the {@link RestApi}.
 *
 */
public class RestApiObservable extends ApiObservable<RestApi> {

	public static final String P_INFO = "info",
			P_BASE_PATH = "basePath";

	public static final String P_EXTERNAL_DOCUMENTATION = "externalDocumentation";
	public static final String P_PATHS = "paths";
	public static final String P_CONSUMES = "consumes";
	public static final String P_PRODUCES = "produces";

	private InfoObservable infoObservable;
	private ExternalDocumentationObservable externalDocumentationObservable;
	private WritableList<TagObservable> tags;
	private WritableList<PathObservable> pathObservables;
	private WritableSet<String> consumes;
	private WritableSet<String> produces;
	private List<PathObservable> paths;

	public RestApiObservable(RestApi model) {
		super(model);

		// Info and external documentation are wrapped once here; their setters later swap both the
		// observable and the model reference.
		observeModel(infoObservable = new InfoObservable(model.getInfo()));
		observeModel(externalDocumentationObservable = new ExternalDocumentationObservable(model.getExternalDocumentation()));

		observe(tags = new WritableList<>());
		observe(pathObservables = new WritableList<>(paths = new ArrayList<>(), PathObservable.class));
		// The sets are seeded from the model's lists; later edits reach those lists only through
		// the listeners added in bindCollections.
		observe(consumes = new WritableSet<>(model.getConsumes(), String.class));
		observe(produces = new WritableSet<>(model.getProduces(), String.class));
	}

	/**
	 * This is not called from the constructor, so edits to consumes and produces are not mirrored
	 * into the model until this has run.
	 */
	void bindCollections() {
		bindList(tags, model.getTags(), ApiPropertyObservable::getModel);
		bindList(pathObservables, model.getPaths(), ApiPropertyObservable::getModel);

		consumes.addSetChangeListener(e -> {
			// Additions are applied before removals; a removal takes out only the first matching
			// entry in the model list.
			e.diff.getAdditions().forEach(model.getConsumes()::add);
			e.diff.getRemovals().forEach(model.getConsumes()::remove);
		});
		produces.addSetChangeListener(e -> {
			e.diff.getAdditions().forEach(model.getProduces()::add);
			e.diff.getRemovals().forEach(model.getProduces()::remove);
		});
	}

	/**
	 * @return The base path on which the API is served, which is relative to the host. If it is not included, the API is served directly under
	 * the host. The value MUST start with a leading slash (/).
	 */
	public String getBasePath() {
		return model.getBasePath();
	}

	/**
	 * @param basePath The base path on which the API is served, which is relative to the host. If it is not included, the API is served directly under
	 *                 the host. The value MUST start with a leading slash (/).
	 */
	public void setBasePath(String basePath) {
		final String oldBasePath = model.getBasePath();
		model.setBasePath(basePath);
		firePropertyChange(P_BASE_PATH, oldBasePath, basePath);
	}

	public ExternalDocumentation getExternalDocumentation() {
		return model.getExternalDocumentation();
	}

	/**
	 * @return Information about external documentation
	 */
	public ExternalDocumentationObservable getExternalDocumentationObservable() {
		return externalDocumentationObservable;
	}

	public void setExternalDocumentation(ExternalDocumentationObservable externalDocumentation) {
		final ExternalDocumentationObservable oldExternalDocumentation = this.externalDocumentationObservable;
		this.externalDocumentationObservable = externalDocumentation;
		// A null argument clears the model's external documentation as well.
		model.setExternalDocumentation(externalDocumentation == null ? null : externalDocumentation.getExternalDocumentation());
		// The old observable is forgotten before the new one is observed, so property events are
		// tracked for only one of them.
		forgetElement(oldExternalDocumentation);
		observeModel(externalDocumentation);
		firePropertyChange(P_EXTERNAL_DOCUMENTATION, oldExternalDocumentation, externalDocumentation);
	}

	/**
	 * @return Provides metadata about the API
	 */
	public Info getInfo() {
		return model.getInfo();
	}

	/**
	 * @param info Provides metadata about the API
	 */
	public void setInfo(InfoObservable info) {
		final InfoObservable oldInfo = this.infoObservable;
		this.infoObservable = info;
		model.setInfo(info == null ? null : info.getInfo());
		forgetElement(oldInfo);
		observeModel(info);
		firePropertyChange(P_INFO, oldInfo, info);
	}

	/**
	 * @see #getTagsObservable()
	 */
	public List<Tag> getTags() {
		return model.getTags();
	}

	/**
	 * A list of tags used by the specification with additional metadata
	 */
	public WritableList<TagObservable> getTagsObservable() {
		return tags;
	}

	/**
	 * @return The available paths and operations for the API
	 */
	public List<Path> getPaths() {
		return model.getPaths();
	}

	public List<PathObservable> getListPath() {
		return paths;
	}

	/**
	 * @see #getListPath()
	 */
	public WritableList<PathObservable> getPathsObservable() {
		return pathObservables;
	}

	public InfoObservable getInfoObservable() {
		return infoObservable;
	}

	/**
	 * @see #getConsumesObservable()
	 */
	public List<String> getConsumes() {
		return model.getConsumes();
	}

	/**
	 * A list of MIME types the APIs can consume. This is global to all APIs but can be overridden on specific API calls.
	 *
	 * @see #getConsumes()
	 */
	public WritableSet<String> getConsumesObservable() {
		return consumes;
	}

	/**
	 * @see #getProducesObservable()
	 */
	public List<String> getProduces() {
		return model.getProduces();
	}

	/**
	 * A list of MIME types the APIs can produce. This is global to all APIs but can be overridden on specific API calls.
	 *
	 * @see #getProduces()
	 */
	public WritableSet<String> getProducesObservable() {
		return produces;
	}

	@Override
	public boolean setPropertyValue(String property, Object value) {
		if (P_BASE_PATH.equals(property)) {
			// A non-String value throws ClassCastException here, while null clears the base path.
			setBasePath(value == null ? null : (String) value);
			return true;
		}
		return super.setPropertyValue(property, value);
	}

	@Override
	public Object getPropertyValue(String property) {
		if (P_BASE_PATH.equals(property)) {
			return getBasePath();
		}
		return super.getPropertyValue(property);
	}

	@Override
	public String getPath(boolean includeRoot) {
		// Child paths use this as their prefix, e.g. "restApi.paths.0"; the empty string lets
		// children leave out both the root and the dot.
		return includeRoot ? "restApi" : "";
	}
}
