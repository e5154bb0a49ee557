#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of every AAR dependency on the class path
# (main AARs in target/classes, test-only ones in target/test-classes) and links the app's and
# the AARs' resources with Debian's aapt into R.java files and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main=$(split "$T/aar-main.txt")
all=$(split "$T/aar-all.txt")

res_args=(); packages=()
for aar in $all; do
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  dest="$T/test-classes"
  if grep -qxF "$aar" <<< "$main"; then dest="$T/classes"; fi
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    # aapt v1 reads neither of these aapt2-only forms
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    if [ -f "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$T/app.ap_"
