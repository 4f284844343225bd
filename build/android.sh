#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks the classes of the AARs that
# maven-dependency-plugin copied to target/aar, runs Debian's aapt over the app's resources and
# the AARs' (generating R and the resource APK), and writes the config Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-unpacked"

res_args=() packages=()
while IFS= read -r aar; do
	rel=${aar#"$target/aar/"}
	dir=$target/aar-unpacked/${rel%.aar}
	rm -rf "$dir" && mkdir -p "$dir"
	(cd "$dir" && jar xf "$aar")
	# androidx.test:monitor comes with Robolectric: its classes belong to the tests only
	case "$rel" in androidx/*) out=$target/test-classes ;; *) out=$target/classes ;; esac
	for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$classes" ] && (cd "$out" && jar xf "$classes" && rm -rf META-INF)
	done
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$out" = "$target/classes" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done < <(find "$target/aar" -name '*.aar' | sort)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-M "$base/src/main/AndroidManifest.xml" \
	-S "$base/src/main/res" "${res_args[@]}" \
	-A "$base/src/main/assets" \
	-I "$framework" \
	${extra:+--extra-packages "$extra"} \
	-J "$target/generated-sources/r" \
	-F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.mellator.sell_android_app
PROPS
